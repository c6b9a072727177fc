/*
 * Declares an empty final class with no fields or methods.
 */
package com.torridex.callrecorder;

public final class ResourceStub {

}
