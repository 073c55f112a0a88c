package com.facebook;

/**
 * Stand-in for the Facebook SDK's Graph response; the callers read nothing from it.
 */
public class Response {
}
