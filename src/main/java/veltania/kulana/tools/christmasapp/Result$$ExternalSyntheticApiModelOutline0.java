/*
 * Declares an empty final class with no fields or methods in this package.
 */
package veltania.kulana.tools.christmasapp;

public final class Result$$ExternalSyntheticApiModelOutline0 {
}
