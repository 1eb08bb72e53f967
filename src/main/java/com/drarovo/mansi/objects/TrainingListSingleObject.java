package com.drarovo.mansi.objects;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.io.Serializable;

/**
 * Model Class for training listing
 */
@JsonPropertyOrder({ "id", "name", "trainees", "start_date", "end_date",
		"no_of_partcipants", "venue", "guest_visited", "original_image1",
		"original_image2", "original_image3", "thumb_image1", "thumb_image2",
		"thumb_image3" })
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class TrainingListSingleObject implements Serializable {

	// Changing this value makes instances serialized earlier fail to deserialize with
	// InvalidClassException.
	private static final long serialVersionUID = -2860427239426586092L;
	// Every field is a boxed or reference type, so an unset value stays null and, with NON_NULL
	// inclusion, its key is left out of the output rather than written as null.
	@JsonProperty("id")
	private Integer id;
	// Output key order comes from the class-level JsonPropertyOrder list, not from field order,
	// and any key missing from that list is written after the listed ones.
	@JsonProperty("name")
	private String name;
	@JsonProperty("trainees")
	private String trainees;
	// Dates are kept as the strings received. No format is checked or parsed, so start and end
	// dates are not compared here.
	@JsonProperty("start_date")
	private String startDate;
	@JsonProperty("end_date")
	private String endDate;
	// The JSON key is spelled no_of_partcipants. Renaming it here, in the getter and setter
	// annotations, or in the property order list changes which key is read and written.
	@JsonProperty("no_of_partcipants")
	private Integer noOfPartcipants;
	@JsonProperty("venue")
	private String venue;
	@JsonProperty("guest_visited")
	private String guestVisited;
	// There are three fixed image slots. A slot that was never set stays null and is dropped from
	// the JSON.
	@JsonProperty("original_image1")
	private String originalImage1;
	@JsonProperty("original_image2")
	private String originalImage2;
	@JsonProperty("original_image3")
	private String originalImage3;
	@JsonProperty("thumb_image1")
	private String thumbImage1;
	@JsonProperty("thumb_image2")
	private String thumbImage2;
	@JsonProperty("thumb_image3")
	private String thumbImage3;

	/**
	 * 
	 * @return unique id of each object
	 */
	@JsonProperty("id")
	public Integer getId() {
		return id;
	}

	/**
	 * 
	 * @param id
	 *            unique id of each object
	 */
	@JsonProperty("id")
	public void setId(Integer id) {
		this.id = id;
	}

	/**
	 * 
	 * @return name of training
	 */
	@JsonProperty("name")
	public String getName() {
		return name;
	}

	/**
	 * 
	 * @param name
	 *            name of training
	 */
	@JsonProperty("name")
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * 
	 * @return trainee names
	 */
	@JsonProperty("trainees")
	public String getTrainees() {
		return trainees;
	}

	/**
	 * 
	 * @param trainees
	 *            trainee names
	 */
	@JsonProperty("trainees")
	public void setTrainees(String trainees) {
		this.trainees = trainees;
	}

	/**
	 * 
	 * @return Start Date
	 */
	@JsonProperty("start_date")
	public String getStartDate() {
		return startDate;
	}

	/**
	 * 
	 * @param startDate
	 *            Start Date
	 */
	@JsonProperty("start_date")
	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	/**
	 * 
	 * @return End Date
	 */
	@JsonProperty("end_date")
	public String getEndDate() {
		return endDate;
	}

	/**
	 * 
	 * @param endDate
	 *            End Date
	 */
	@JsonProperty("end_date")
	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	/**
	 * 
	 * @return No Of Participants
	 */
	@JsonProperty("no_of_partcipants")
	public Integer getNoOfPartcipants() {
		// May be null when the count was absent, and unboxing it to int then throws
		// NullPointerException.
		return noOfPartcipants;
	}

	/**
	 * 
	 * @param noOfPartcipants
	 *            No Of Participants
	 */
	@JsonProperty("no_of_partcipants")
	public void setNoOfPartcipants(Integer noOfPartcipants) {
		this.noOfPartcipants = noOfPartcipants;
	}

	/**
	 * 
	 * @return name of venue
	 */
	@JsonProperty("venue")
	public String getVenue() {
		return venue;
	}

	/**
	 * 
	 * @param venue
	 *            venue of training
	 */
	@JsonProperty("venue")
	public void setVenue(String venue) {
		this.venue = venue;
	}

	/**
	 * 
	 * @return guest visited
	 */
	@JsonProperty("guest_visited")
	public String getGuestVisited() {
		return guestVisited;
	}

	/**
	 * 
	 * @param guestVisited
	 *            guest visited
	 */
	@JsonProperty("guest_visited")
	public void setGuestVisited(String guestVisited) {
		this.guestVisited = guestVisited;
	}

	/**
	 * 
	 * @return original image 1
	 */
	@JsonProperty("original_image1")
	public String getOriginalImage1() {
		return originalImage1;
	}

	/**
	 * 
	 * @param originalImage1
	 *            original image 1
	 */
	@JsonProperty("original_image1")
	public void setOriginalImage1(String originalImage1) {
		this.originalImage1 = originalImage1;
	}

	/**
	 * 
	 * @return original image 2
	 */
	@JsonProperty("original_image2")
	public String getOriginalImage2() {
		return originalImage2;
	}

	/**
	 * 
	 * @param originalImage2
	 *            original image 2
	 */
	@JsonProperty("original_image2")
	public void setOriginalImage2(String originalImage2) {
		this.originalImage2 = originalImage2;
	}

	/**
	 * 
	 * @return original image 3
	 */
	@JsonProperty("original_image3")
	public String getOriginalImage3() {
		return originalImage3;
	}

	/**
	 * 
	 * @param originalImage3
	 *            original image 3
	 */
	@JsonProperty("original_image3")
	public void setOriginalImage3(String originalImage3) {
		this.originalImage3 = originalImage3;
	}

	/**
	 * 
	 * @return thumbnail image 1
	 */
	@JsonProperty("thumb_image1")
	public String getThumbImage1() {
		return thumbImage1;
	}

	/**
	 * 
	 * @param thumbImage1
	 *            thumbnail image 1
	 */
	@JsonProperty("thumb_image1")
	public void setThumbImage1(String thumbImage1) {
		this.thumbImage1 = thumbImage1;
	}

	/**
	 * 
	 * @return thumbnail image 2
	 */
	@JsonProperty("thumb_image2")
	public String getThumbImage2() {
		return thumbImage2;
	}

	/**
	 * 
	 * @param thumbImage2
	 *            thumbnail image 2
	 */
	@JsonProperty("thumb_image2")
	public void setThumbImage2(String thumbImage2) {
		this.thumbImage2 = thumbImage2;
	}

	/**
	 * 
	 * @return thumbnail image 3
	 */
	@JsonProperty("thumb_image3")
	public String getThumbImage3() {
		return thumbImage3;
	}

	/**
	 * 
	 * @param thumbImage3
	 *            thumbnail image 3
	 */
	@JsonProperty("thumb_image3")
	public void setThumbImage3(String thumbImage3) {
		this.thumbImage3 = thumbImage3;
	}
}
