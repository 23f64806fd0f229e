/*
 * Declares an empty final class with no members.
 */
package com.calrotra.forum.util;

public final class EmptyUtilT {
}
