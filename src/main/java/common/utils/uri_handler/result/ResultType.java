/*
 * Kinds of result a URI handler can emit, used as keys by ResultDispatcher to pick an action.
 */
package common.utils.uri_handler.result;

public enum ResultType {
    callback,
    notify,
    nil,
    unSupportSchemes// 不支持的scheme
}
