/*
 * Enumerates three request method constants: POST, GET and POSTJSON.
 */
package cn.solnoto.match.versioncheck;

public enum HttpRequestMethod {
	POST, GET, POSTJSON
}
