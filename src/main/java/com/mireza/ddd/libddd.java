/*
 * Declares an empty class with no members or behaviour.
 */
package com.mireza.ddd;

public class libddd {
}
