/*
 * An empty package-private class with no fields or methods.
 */
package com.brarolio.colorfill.widgets;

class WidgetsStub {}
