package common.utils.list_components.components.WeMediaMySubSection.model;

/**
 * 分组的标题
 */
public class SectionModel {
}
