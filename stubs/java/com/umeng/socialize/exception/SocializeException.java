// Stand-in for the share SDK's error type (com.umeng.socialize.exception).
package com.umeng.socialize.exception;

public class SocializeException extends Exception {
}
