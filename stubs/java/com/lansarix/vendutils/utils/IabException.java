// Stand-in for the Google Play billing client (IabHelper and its types; billing is a service that cannot be had here). Setup succeeds, SKU details come from skus.properties beside this file, and every purchase answers unpaid.
package com.lansarix.vendutils.utils;

public class IabException extends Exception {
}
