package com.lansarix.view;

import java.util.TimerTask;

/**
 * The replay step ShareSvgAnimView may schedule on its Timer.
 */
abstract class MyTimerTask extends TimerTask {
}
