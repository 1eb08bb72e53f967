package com.drarovo.mansi.objects;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.io.Serializable;

/**
 * Model Class for visit listing
 */
@JsonPropertyOrder({ "thumb_image3", "id", "thumb_image2", "place_of_visit",
		"original_image3", "original_image1", "original_image2",
		"feedback_by_visitors", "thumb_image1", "date_of_visit",
		"purpose_of_visit", "name_of_visitors" })
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class VisitListSingleObject implements Serializable {

	// Changing this value makes instances serialized earlier fail to deserialize with
	// InvalidClassException.
	private static final long serialVersionUID = -6336699680887954719L;
	// Output key order is set by the class-level JsonPropertyOrder list, not by the order of these
	// fields, so reordering fields alone leaves the JSON unchanged.
	@JsonProperty("thumb_image3")
	private String thumbImage3;
	// Boxed so an absent id stays null, and with NON_NULL inclusion the key is then omitted rather
	// than written as 0 or null.
	@JsonProperty("id")
	private Integer id;
	@JsonProperty("thumb_image2")
	private String thumbImage2;
	@JsonProperty("place_of_visit")
	private String placeOfVisit;
	// Image paths fill three numbered slots. Any slot left null is dropped from the JSON, so
	// readers must allow anywhere from none to three images.
	@JsonProperty("original_image3")
	private String originalImage3;
	@JsonProperty("original_image1")
	private String originalImage1;
	@JsonProperty("original_image2")
	private String originalImage2;
	@JsonProperty("feedback_by_visitors")
	private String feedbackByVisitors;
	@JsonProperty("thumb_image1")
	private String thumbImage1;
	// The visit date is held as the raw string received, and no format is checked or parsed.
	@JsonProperty("date_of_visit")
	private String dateOfVisit;
	@JsonProperty("purpose_of_visit")
	private String purposeOfVisit;
	// Visitor names arrive as one string, and nothing here splits or validates them.
	@JsonProperty("name_of_visitors")
	private String nameOfVisitors;

	/**
	 * 
	 * @return Third Thumbnail Image path
	 */
	@JsonProperty("thumb_image3")
	public String getThumbImage3() {
		return thumbImage3;
	}

	/**
	 * 
	 * @param thumbImage3
	 *            Third Thumbnail Image path
	 */
	@JsonProperty("thumb_image3")
	public void setThumbImage3(String thumbImage3) {
		this.thumbImage3 = thumbImage3;
	}

	/**
	 * 
	 * @return id Unique id for each object
	 */
	@JsonProperty("id")
	public Integer getId() {
		// May be null when absent, and unboxing it to int then throws NullPointerException.
		return id;
	}

	/**
	 * 
	 * @param id
	 *            Unique id for each object
	 */
	@JsonProperty("id")
	public void setId(Integer id) {
		this.id = id;
	}

	/**
	 * 
	 * @return Second thumbnail image path
	 */
	@JsonProperty("thumb_image2")
	public String getThumbImage2() {
		return thumbImage2;
	}

	/**
	 * 
	 * @param thumbImage2
	 *            Second thumbnail image path
	 */
	@JsonProperty("thumb_image2")
	public void setThumbImage2(String thumbImage2) {
		this.thumbImage2 = thumbImage2;
	}

	/**
	 * 
	 * @return Place Of Visit
	 */
	@JsonProperty("place_of_visit")
	public String getPlaceOfVisit() {
		return placeOfVisit;
	}

	/**
	 * 
	 * @param placeOfVisit
	 *            Place Of Visit
	 */
	@JsonProperty("place_of_visit")
	public void setPlaceOfVisit(String placeOfVisit) {
		this.placeOfVisit = placeOfVisit;
	}

	/**
	 * 
	 * @return Third Image path
	 */
	@JsonProperty("original_image3")
	public String getOriginalImage3() {
		return originalImage3;
	}

	/**
	 * 
	 * @param originalImage3
	 *            Third Image path
	 */
	@JsonProperty("original_image3")
	public void setOriginalImage3(String originalImage3) {
		this.originalImage3 = originalImage3;
	}

	/**
	 * 
	 * @return First Image path
	 */
	@JsonProperty("original_image1")
	public String getOriginalImage1() {
		return originalImage1;
	}

	/**
	 * 
	 * @param originalImage1
	 *            First Image path
	 */
	@JsonProperty("original_image1")
	public void setOriginalImage1(String originalImage1) {
		this.originalImage1 = originalImage1;
	}

	/**
	 * 
	 * @return Second Image path
	 */
	@JsonProperty("original_image2")
	public String getOriginalImage2() {
		return originalImage2;
	}

	/**
	 * 
	 * @param originalImage2
	 *            Second Image path
	 */
	@JsonProperty("original_image2")
	public void setOriginalImage2(String originalImage2) {
		this.originalImage2 = originalImage2;
	}

	/**
	 * 
	 * @return feed back by visitor
	 */
	@JsonProperty("feedback_by_visitors")
	public String getFeedbackByVisitors() {
		return feedbackByVisitors;
	}

	/**
	 * 
	 * @param feedbackByVisitors
	 *            feed back by visitor
	 */
	@JsonProperty("feedback_by_visitors")
	public void setFeedbackByVisitors(String feedbackByVisitors) {
		this.feedbackByVisitors = feedbackByVisitors;
	}

	/**
	 * 
	 * @return First Thumbnail Image path
	 */
	@JsonProperty("thumb_image1")
	public String getThumbImage1() {
		return thumbImage1;
	}

	/**
	 * 
	 * @param thumbImage1
	 *            First Thumbnail Image path
	 */
	@JsonProperty("thumb_image1")
	public void setThumbImage1(String thumbImage1) {
		this.thumbImage1 = thumbImage1;
	}

	/**
	 * 
	 * @return Date Of Visit
	 */
	@JsonProperty("date_of_visit")
	public String getDateOfVisit() {
		return dateOfVisit;
	}

	/**
	 * 
	 * @param dateOfVisit
	 *            Date Of Visit
	 */
	@JsonProperty("date_of_visit")
	public void setDateOfVisit(String dateOfVisit) {
		this.dateOfVisit = dateOfVisit;
	}

	/**
	 * 
	 * @return Purpose Of Visit
	 */
	@JsonProperty("purpose_of_visit")
	public String getPurposeOfVisit() {
		return purposeOfVisit;
	}

	/**
	 * 
	 * @param purposeOfVisit
	 *            Purpose Of Visit
	 */
	@JsonProperty("purpose_of_visit")
	public void setPurposeOfVisit(String purposeOfVisit) {
		this.purposeOfVisit = purposeOfVisit;
	}

	/**
	 * 
	 * @return Name of visitors
	 */
	@JsonProperty("name_of_visitors")
	public String getNameOfVisitors() {
		return nameOfVisitors;
	}

	/**
	 * 
	 * @param nameOfVisitors
	 *            Name of visitors
	 */
	@JsonProperty("name_of_visitors")
	public void setNameOfVisitors(String nameOfVisitors) {
		this.nameOfVisitors = nameOfVisitors;
	}

}
