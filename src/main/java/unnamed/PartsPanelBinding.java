package unnamed;

/**
 * View binding of the included panel_parts: the panel, the category list and the parts list.
 */
public final class PartsPanelBinding {
    public final Object panel;
    public final Object categoryList;
    public final Object partsList;

    public PartsPanelBinding(int kind, Object panel, Object categoryList, Object partsList) {
        this.panel = panel;
        this.categoryList = categoryList;
        this.partsList = partsList;
    }
}
