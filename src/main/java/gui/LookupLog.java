package gui;

import java.util.ArrayList;

final class LookupLog {
    final String  title;
    final int     order;
    final String  description;

    /**
     * This starts empty. The other fields are fixed at construction.
     */
    final ArrayList items = new ArrayList();

    LookupLog( final String title, final int order, final String description ) {
        this.title = title;
        this.order = order;
        this.description = description;
    }
}
