/*
 * Holds an error code and message beside a TotalLayout, which pairs a date string with a list of
 * subLayout entries. Each subLayout gives a cover image with its width and height, a name, a URL
 * and an edition. Unlike the other beans, this one does not extend BaseRespone and keeps its own
 * errcode and errmsg behind getters and setters.
 */
package com.ralrara.framework.model;

import java.io.Serializable;
import java.util.ArrayList;

public class SbNewsBean implements Serializable{
	/**
	 * Pins the stream version of the outer class only. The inner classes get computed versions
	 * that shift whenever their fields change.
	 */
	private static final long serialVersionUID = 1L; 
	
	private int errcode;
	private String errmsg;
	private TotalLayout data;

	/**
	 * A non-static inner class, so each instance holds a reference to its SbNewsBean, and Java
	 * serialization writes that reference too. This works only because the outer class is
	 * Serializable. subLayout nests the same way inside TotalLayout.
	 */
	public class TotalLayout implements Serializable{
		private String date;
		private ArrayList<subLayout> layoutList;
		public class subLayout implements Serializable{
			private String layoutCover;
			private String layoutName;
			private String layoutUrl;
			private String layoutEdition;
			private int coverWidth;
			private int coverHeight;
			public String getLayoutCover() {
				return layoutCover;
			}
			public String getLayoutName() {
				return layoutName;
			}
			public String getLayoutUrl() {
				return layoutUrl;
			}
			public int getCoverWidth() {
				return coverWidth;
			}
			public int getCoverHeight() {
				return coverHeight;
			}
			public String getLayoutEdition() {
				return layoutEdition;
			}
			public void setLayoutCover(String layoutCover) {
				this.layoutCover = layoutCover;
			}
			public void setLayoutName(String layoutName) {
				this.layoutName = layoutName;
			}
			public void setLayoutUrl(String layoutUrl) {
				this.layoutUrl = layoutUrl;
			}
			public void setCoverWidth(int coverWidth) {
				this.coverWidth = coverWidth;
			}
			public void setCoverHeight(int coverHeight) {
				this.coverHeight = coverHeight;
			}
			public void setLayoutEdition(String layoutEdition) {
				this.layoutEdition = layoutEdition;
			}
		}
		public String getDate() {
			return date;
		}
		public ArrayList<subLayout> getLayoutList() {
			return layoutList;
		}
		public void setDate(String date) {
			this.date = date;
		}
		public void setLayoutList(ArrayList<subLayout> layoutList) {
			this.layoutList = layoutList;
		}
	}


	public int getErrcode() {
		return errcode;
	}

	public String getErrmsg() {
		return errmsg;
	}

	public TotalLayout getData() {
		return data;
	}

	public void setErrcode(int errcode) {
		this.errcode = errcode;
	}

	public void setErrmsg(String errmsg) {
		this.errmsg = errmsg;
	}

	public void setData(TotalLayout data) {
		this.data = data;
	}

}
