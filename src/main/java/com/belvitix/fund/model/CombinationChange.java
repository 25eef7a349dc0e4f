/*
 * Declares an empty model class with no fields, methods or behavior.
 */
package com.belvitix.fund.model;

public class CombinationChange {
}
