/*
 * Stand-in for me.yokeyword.indexablerv.IndexableEntity, written from its callers: an entity of an
 * IndexableLayout, filed under the first letter of its index field.
 */
package me.yokeyword.indexablerv;

public interface IndexableEntity {

    String getFieldIndexBy();
}
