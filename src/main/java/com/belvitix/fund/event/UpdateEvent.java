/*
 * Declares an empty class whose instances carry no data beyond their type.
 */
package com.belvitix.fund.event;

public class UpdateEvent {
}
