/*
 * Adds nothing to BaseModel, so it inherits the error checks and the public data string.
 */
package com.ralmeto.xsyg.mvp.model;

public class PicModel extends BaseModel {
}
