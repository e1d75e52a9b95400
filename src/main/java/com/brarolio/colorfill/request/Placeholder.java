/*
 * Package-private class with no members and no behaviour.
 */
package com.brarolio.colorfill.request;

class Placeholder {
}
