/*
 * An empty public class with no fields or methods of its own.
 */
package com.zaltevia.app.constants;

public class ImageConfig {

}
