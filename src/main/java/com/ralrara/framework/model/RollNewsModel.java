/*
 * Reuses RecommendBean's payload shape unchanged under a separate type name.
 */
package com.ralrara.framework.model;

public class RollNewsModel extends RecommendBean {
}
