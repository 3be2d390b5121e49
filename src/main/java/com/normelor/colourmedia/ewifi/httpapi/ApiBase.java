/*
 * Empty public class in the API package, with no fields or methods.
 */
package com.normelor.colourmedia.ewifi.httpapi;

public class ApiBase {
}
