/*
 * A plain serializable holder for one status. Every field is a Date, a String or another
 * WeboItemInfo, so writing one item out writes its nested statuses with it. Counts are kept as
 * strings, so callers must parse them before doing arithmetic.
 */
package com.ellavel.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * One weibo status, with the status it retweets.
 */
public class WeboItemInfo implements Serializable {
	/**
	 * A mutable Date, shared by reference with whoever set it or reads it.
	 */
	private Date createdAt;
	private String commentsCount;
	private String profileImageUrl;
	private String userName;
	private String userId;
	private String id;
	private String source;
	private String text;
	private String repostsCount;
	private String thumbnailPic;
	private String originalPic;
	private String bmiddlePic;
	/**
	 * The same type nested, so a chain of statuses goes as deep as callers set it.
	 */
	private WeboItemInfo retweeted;
	private WeboItemInfo originalInfo;

	/**
	 * Returns the stored Date itself, not a copy, so changing it changes this item.
	 */
	public Date getCreatedAt() {
		return createdAt;
	}

	public void setCreatedAt(Date createdAt) {
		this.createdAt = createdAt;
	}

	public String getCommentsCount() {
		return commentsCount;
	}

	public void setCommentsCount(String commentsCount) {
		this.commentsCount = commentsCount;
	}

	public void setProfileImageUrl(String profileImageUrl) {
		this.profileImageUrl = profileImageUrl;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getRepostsCount() {
		return repostsCount;
	}

	public void setRepostsCount(String repostsCount) {
		this.repostsCount = repostsCount;
	}

	public String getThumbnailPic() {
		return thumbnailPic;
	}

	public void setThumbnailPic(String thumbnailPic) {
		this.thumbnailPic = thumbnailPic;
	}

	public String getOriginalPic() {
		return originalPic;
	}

	public void setOriginalPic(String originalPic) {
		this.originalPic = originalPic;
	}

	public void setBmiddlePic(String bmiddlePic) {
		this.bmiddlePic = bmiddlePic;
	}

	public WeboItemInfo getRetweeted() {
		return retweeted;
	}

	public void setRetweeted(WeboItemInfo retweeted) {
		this.retweeted = retweeted;
	}

	public WeboItemInfo getOriginalInfo() {
		return originalInfo;
	}

	public void setOriginalInfo(WeboItemInfo originalInfo) {
		this.originalInfo = originalInfo;
	}
}
