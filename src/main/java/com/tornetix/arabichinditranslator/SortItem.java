package com.tornetix.arabichinditranslator;

/**
 * One sort option. The label and icon name fill the spinner row, and the column and order feed the
 * ORDER BY clause of the history queries.
 */
public class SortItem {

  private String label;
  private String iconName;
  /**
   * Inserted into SQL as-is, so this must be a history table column, and order must be ASC or
   * DESC.
   */
  private String column;
  private String order;

  public SortItem() {

  }

  /**
   * @return the column
   */
  public String getColumn() {
    return column;
  }

  /**
   * @param column the column to set
   */
  public void setColumn(String column) {
    this.column = column;
  }

  /**
   * @return the order
   */
  public String getOrder() {
    return order;
  }

  /**
   * @param order the order to set
   */
  public void setOrder(String order) {
    this.order = order;
  }

  /**
   * @return the iconName
   */
  public String getIconName() {
    return iconName;
  }

  /**
   * @param iconName the iconName to set
   */
  public void setIconName(String iconName) {
    this.iconName = iconName;
  }

  /**
   * @return the label
   */
  public String getLabel() {
    return label;
  }

  /**
   * @param label the label to set
   */
  public void setLabel(String label) {
    this.label = label;
  }
}
