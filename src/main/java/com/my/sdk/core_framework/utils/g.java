package com.my.sdk.core_framework.utils;

/**
 * The empty checks of EmptyUtils under the name SdkOptions uses.
 */
public class g extends EmptyUtils {
}
