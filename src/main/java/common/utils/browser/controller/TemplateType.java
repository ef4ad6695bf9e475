package common.utils.browser.controller;

/**
 * Kinds of template: the shared common part or a page template.
 */
public enum TemplateType {
    COMMON,
    TEMPLATE
}
