/*
 * Declares an empty final class with no members or behavior.
 */
package com.belvitix.fund.rn.modules;

public final class ModuleApiHelper0 {
}
