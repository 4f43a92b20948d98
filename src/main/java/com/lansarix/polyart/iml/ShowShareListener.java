/*
 * A single callback with no arguments that asks the implementer to show sharing.
 */
package com.lansarix.polyart.iml;

public interface ShowShareListener {

    void showShare();
}
