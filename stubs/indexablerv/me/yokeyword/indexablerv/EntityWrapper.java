/*
 * Stand-in for me.yokeyword.indexablerv.EntityWrapper, written from its callers: one row of an
 * IndexableLayout, either a section title (no data) or an entity of a section.
 */
package me.yokeyword.indexablerv;

public class EntityWrapper<T> {

    final String index;
    final String indexTitle;
    final T data;
    /**
     * The entity's place in the list handed to setDatas; -1 on titles and header rows.
     */
    final int originalPosition;
    /**
     * The header adapter that draws this row, or null for a row of the indexed list.
     */
    final IndexableHeaderAdapter header;

    EntityWrapper(String index, String indexTitle, T data, int originalPosition, IndexableHeaderAdapter header) {
        this.index = index;
        this.indexTitle = indexTitle;
        this.data = data;
        this.originalPosition = originalPosition;
        this.header = header;
    }
}
