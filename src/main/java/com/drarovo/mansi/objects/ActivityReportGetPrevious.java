/*
 * Holds one activity-report record that Jackson maps to and from JSON. Each private field is bound
 * to one snake_case key by @JsonProperty, and the public getter and setter carry the same key, so
 * Jackson reads and writes through them. Nothing is computed, converted or checked here; every
 * value passes through exactly as it was set. On output the keys follow the @JsonPropertyOrder
 * list and null fields are left out. ActivityReportGetPreviousMainObject holds a list of these
 * records next to a status value.
 */
package com.drarovo.mansi.objects;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.io.Serializable;

/**
 * Jackson writes keys in exactly this order, which does not follow the order the fields are
 * declared in; a new property left out of this list is written after all the listed ones. Reading
 * ignores the order, so input keys may arrive in any sequence. Under the NON_NULL rule a key whose
 * field is null is dropped, so a record read with a key missing is written back without that key.
 */
@JsonPropertyOrder ( { "code_of_sahiya_sathi", "knowledge_sharing_a",
        "monthly_data_sharing_t", "other_t", "case_study_a",
        "baseline_community_t", "designation", "no_of_sahiya_sathi",
        "block_meeting_t", "id", "activity_date", "joint_visits_t", "name",
        "updated_by", "created_at", "vhsnc_meeting_a", "block_meeting_a",
        "user_id", "training_t", "created_by", "fl_archive", "vhnd_meeting_t",
        "knowledge_sharing_t", "vhsnc_meeting_t", "training_a", "monthly_meeting_t",
        "bcc_a", "other_a", "field_based_meeting_a", "monthly_data_sharing_a", "updated_at",
        "joint_visits_a", "vhnd_meeting_a", "case_study_t", "bcc_t", "monthly_meeting_a",
        "baseline_community_a", "field_based_meeting_t", "block_id" } )
@JsonSerialize ( include = JsonSerialize.Inclusion.NON_NULL )
public class ActivityReportGetPrevious implements Serializable {

    // Fixed so that Java serialization of instances stays compatible across changes to the class;
    // changing the number makes data serialized earlier fail to load with InvalidClassException.
    private static final long serialVersionUID = 1926753313758466194L;
    // Typed as Object, so Jackson stores whatever JSON value arrives: a string becomes a String, a
    // number a numeric wrapper such as Integer, an object a Map and an array a List. Callers must
    // check the runtime type before casting. Java serialization of this record fails if the held
    // value is not Serializable.
    @JsonProperty ( "code_of_sahiya_sathi" )
    private Object codeOfSahiyaSathi;
    // Every activity key in this class comes as a pair ending in _a and _t, for example
    // knowledge_sharing_a and knowledge_sharing_t. Each half is its own String field, and the
    // class keeps no link between the two halves, so code that compares or combines a pair must
    // call both getters.
    @JsonProperty ( "knowledge_sharing_a" )
    private String knowledgeSharingA;
    @JsonProperty ( "monthly_data_sharing_t" )
    private String monthlyDataSharingT;
    @JsonProperty ( "other_t" )
    private String otherT;
    @JsonProperty ( "case_study_a" )
    private String caseStudyA;
    @JsonProperty ( "baseline_community_t" )
    private String baselineCommunityT;
    // A boxed Integer, not an int, so a missing or null key leaves it null rather than 0, and
    // NON_NULL then drops it from output. Unboxing it into an int without a null check throws
    // NullPointerException.
    @JsonProperty ( "designation" )
    private Integer designation;
    // Held as text rather than a number, so arithmetic needs Integer.parseInt or similar, which
    // throws NumberFormatException on empty or non-numeric text.
    @JsonProperty ( "no_of_sahiya_sathi" )
    private String noOfSahiyaSathi;
    @JsonProperty ( "block_meeting_t" )
    private String blockMeetingT;
    // Boxed like designation, so an absent id stays null. Compare ids with equals, not ==, because
    // == compares references outside Integer's small cached range: two ids of 1000 can differ by
    // == yet match by equals.
    @JsonProperty ( "id" )
    private Integer id;
    // Stored as raw text with no parsing or format check, so comparing two values as strings
    // orders them by date only if the text format happens to sort that way.
    @JsonProperty ( "activity_date" )
    private String activityDate;
    @JsonProperty ( "joint_visits_t" )
    private String jointVisitsT;
    @JsonProperty ( "name" )
    private String name;
    @JsonProperty ( "updated_by" )
    private String updatedBy;
    // created_at and updated_at are plain strings like activity_date; any time arithmetic must
    // parse them first and handle empty text.
    @JsonProperty ( "created_at" )
    private String createdAt;
    @JsonProperty ( "vhsnc_meeting_a" )
    private String vhsncMeetingA;
    @JsonProperty ( "block_meeting_a" )
    private String blockMeetingA;
    // Null when user_id is absent; compare it with equals for the reason given at id.
    @JsonProperty ( "user_id" )
    private Integer userId;
    @JsonProperty ( "training_t" )
    private String trainingT;
    @JsonProperty ( "created_by" )
    private String createdBy;
    // Kept as a String with no boolean or numeric conversion, so any check on it compares text.
    @JsonProperty ( "fl_archive" )
    private String flArchive;
    @JsonProperty ( "vhnd_meeting_t" )
    private String vhndMeetingT;
    @JsonProperty ( "knowledge_sharing_t" )
    private String knowledgeSharingT;
    @JsonProperty ( "vhsnc_meeting_t" )
    private String vhsncMeetingT;
    @JsonProperty ( "training_a" )
    private String trainingA;
    @JsonProperty ( "monthly_meeting_t" )
    private String monthlyMeetingT;
    @JsonProperty ( "bcc_a" )
    private String bccA;
    @JsonProperty ( "other_a" )
    private String otherA;
    @JsonProperty ( "field_based_meeting_a" )
    private String fieldBasedMeetingA;
    @JsonProperty ( "monthly_data_sharing_a" )
    private String monthlyDataSharingA;
    @JsonProperty ( "updated_at" )
    private String updatedAt;
    @JsonProperty ( "joint_visits_a" )
    private String jointVisitsA;
    @JsonProperty ( "vhnd_meeting_a" )
    private String vhndMeetingA;
    @JsonProperty ( "case_study_t" )
    private String caseStudyT;
    @JsonProperty ( "bcc_t" )
    private String bccT;
    @JsonProperty ( "monthly_meeting_a" )
    private String monthlyMeetingA;
    @JsonProperty ( "baseline_community_a" )
    private String baselineCommunityA;
    @JsonProperty ( "field_based_meeting_t" )
    private String fieldBasedMeetingT;
    // Null when block_id is missing; unbox it only after a null check.
    @JsonProperty ( "block_id" )
    private Integer blockId;

    // Returns the held value as is, with no copy, so a Map or List that Jackson placed here can be
    // changed through the returned reference.
    @JsonProperty ( "code_of_sahiya_sathi" )
    public Object getCodeOfSahiyaSathi() {
        return codeOfSahiyaSathi;
    }

    // Accepts any object. A value set here is written back by Jackson's default handling for its
    // runtime type, so a custom object needs its own Jackson mapping.
    @JsonProperty ( "code_of_sahiya_sathi" )
    public void setCodeOfSahiyaSathi( Object codeOfSahiyaSathi ) {
        this.codeOfSahiyaSathi = codeOfSahiyaSathi;
    }

    // The JSON key is repeated on the field, the getter and the setter; when renaming, keep all
    // three identical so that Jackson binds them as one property.
    @JsonProperty ( "knowledge_sharing_a" )
    public String getKnowledgeSharingA() {
        return knowledgeSharingA;
    }

    // Setters store the reference with no trimming or validation; null is accepted and removes the
    // key from the next output.
    @JsonProperty ( "knowledge_sharing_a" )
    public void setKnowledgeSharingA( String knowledgeSharingA ) {
        this.knowledgeSharingA = knowledgeSharingA;
    }

    @JsonProperty ( "monthly_data_sharing_t" )
    public String getMonthlyDataSharingT() {
        return monthlyDataSharingT;
    }

    @JsonProperty ( "monthly_data_sharing_t" )
    public void setMonthlyDataSharingT( String monthlyDataSharingT ) {
        this.monthlyDataSharingT = monthlyDataSharingT;
    }

    @JsonProperty ( "other_t" )
    public String getOtherT() {
        return otherT;
    }

    @JsonProperty ( "other_t" )
    public void setOtherT( String otherT ) {
        this.otherT = otherT;
    }

    @JsonProperty ( "case_study_a" )
    public String getCaseStudyA() {
        return caseStudyA;
    }

    @JsonProperty ( "case_study_a" )
    public void setCaseStudyA( String caseStudyA ) {
        this.caseStudyA = caseStudyA;
    }

    @JsonProperty ( "baseline_community_t" )
    public String getBaselineCommunityT() {
        return baselineCommunityT;
    }

    @JsonProperty ( "baseline_community_t" )
    public void setBaselineCommunityT( String baselineCommunityT ) {
        this.baselineCommunityT = baselineCommunityT;
    }

    @JsonProperty ( "designation" )
    public Integer getDesignation() {
        return designation;
    }

    @JsonProperty ( "designation" )
    public void setDesignation( Integer designation ) {
        this.designation = designation;
    }

    @JsonProperty ( "no_of_sahiya_sathi" )
    public String getNoOfSahiyaSathi() {
        return noOfSahiyaSathi;
    }

    @JsonProperty ( "no_of_sahiya_sathi" )
    public void setNoOfSahiyaSathi( String noOfSahiyaSathi ) {
        this.noOfSahiyaSathi = noOfSahiyaSathi;
    }

    @JsonProperty ( "block_meeting_t" )
    public String getBlockMeetingT() {
        return blockMeetingT;
    }

    @JsonProperty ( "block_meeting_t" )
    public void setBlockMeetingT( String blockMeetingT ) {
        this.blockMeetingT = blockMeetingT;
    }

    @JsonProperty ( "id" )
    public Integer getId() {
        return id;
    }

    @JsonProperty ( "id" )
    public void setId( Integer id ) {
        this.id = id;
    }

    @JsonProperty ( "activity_date" )
    public String getActivityDate() {
        return activityDate;
    }

    // Any string is accepted, including an empty one; empty text is not null, so NON_NULL still
    // writes the key with an empty value.
    @JsonProperty ( "activity_date" )
    public void setActivityDate( String activityDate ) {
        this.activityDate = activityDate;
    }

    @JsonProperty ( "joint_visits_t" )
    public String getJointVisitsT() {
        return jointVisitsT;
    }

    @JsonProperty ( "joint_visits_t" )
    public void setJointVisitsT( String jointVisitsT ) {
        this.jointVisitsT = jointVisitsT;
    }

    @JsonProperty ( "name" )
    public String getName() {
        return name;
    }

    @JsonProperty ( "name" )
    public void setName( String name ) {
        this.name = name;
    }

    @JsonProperty ( "updated_by" )
    public String getUpdatedBy() {
        return updatedBy;
    }

    @JsonProperty ( "updated_by" )
    public void setUpdatedBy( String updatedBy ) {
        this.updatedBy = updatedBy;
    }

    @JsonProperty ( "created_at" )
    public String getCreatedAt() {
        return createdAt;
    }

    @JsonProperty ( "created_at" )
    public void setCreatedAt( String createdAt ) {
        this.createdAt = createdAt;
    }

    @JsonProperty ( "vhsnc_meeting_a" )
    public String getVhsncMeetingA() {
        return vhsncMeetingA;
    }

    @JsonProperty ( "vhsnc_meeting_a" )
    public void setVhsncMeetingA( String vhsncMeetingA ) {
        this.vhsncMeetingA = vhsncMeetingA;
    }

    @JsonProperty ( "block_meeting_a" )
    public String getBlockMeetingA() {
        return blockMeetingA;
    }

    @JsonProperty ( "block_meeting_a" )
    public void setBlockMeetingA( String blockMeetingA ) {
        this.blockMeetingA = blockMeetingA;
    }

    @JsonProperty ( "user_id" )
    public Integer getUserId() {
        return userId;
    }

    @JsonProperty ( "user_id" )
    public void setUserId( Integer userId ) {
        this.userId = userId;
    }

    @JsonProperty ( "training_t" )
    public String getTrainingT() {
        return trainingT;
    }

    @JsonProperty ( "training_t" )
    public void setTrainingT( String trainingT ) {
        this.trainingT = trainingT;
    }

    @JsonProperty ( "created_by" )
    public String getCreatedBy() {
        return createdBy;
    }

    @JsonProperty ( "created_by" )
    public void setCreatedBy( String createdBy ) {
        this.createdBy = createdBy;
    }

    @JsonProperty ( "fl_archive" )
    public String getFlArchive() {
        return flArchive;
    }

    @JsonProperty ( "fl_archive" )
    public void setFlArchive( String flArchive ) {
        this.flArchive = flArchive;
    }

    @JsonProperty ( "vhnd_meeting_t" )
    public String getVhndMeetingT() {
        return vhndMeetingT;
    }

    @JsonProperty ( "vhnd_meeting_t" )
    public void setVhndMeetingT( String vhndMeetingT ) {
        this.vhndMeetingT = vhndMeetingT;
    }

    @JsonProperty ( "knowledge_sharing_t" )
    public String getKnowledgeSharingT() {
        return knowledgeSharingT;
    }

    @JsonProperty ( "knowledge_sharing_t" )
    public void setKnowledgeSharingT( String knowledgeSharingT ) {
        this.knowledgeSharingT = knowledgeSharingT;
    }

    @JsonProperty ( "vhsnc_meeting_t" )
    public String getVhsncMeetingT() {
        return vhsncMeetingT;
    }

    @JsonProperty ( "vhsnc_meeting_t" )
    public void setVhsncMeetingT( String vhsncMeetingT ) {
        this.vhsncMeetingT = vhsncMeetingT;
    }

    @JsonProperty ( "training_a" )
    public String getTrainingA() {
        return trainingA;
    }

    @JsonProperty ( "training_a" )
    public void setTrainingA( String trainingA ) {
        this.trainingA = trainingA;
    }

    @JsonProperty ( "monthly_meeting_t" )
    public String getMonthlyMeetingT() {
        return monthlyMeetingT;
    }

    @JsonProperty ( "monthly_meeting_t" )
    public void setMonthlyMeetingT( String monthlyMeetingT ) {
        this.monthlyMeetingT = monthlyMeetingT;
    }

    @JsonProperty ( "bcc_a" )
    public String getBccA() {
        return bccA;
    }

    @JsonProperty ( "bcc_a" )
    public void setBccA( String bccA ) {
        this.bccA = bccA;
    }

    @JsonProperty ( "other_a" )
    public String getOtherA() {
        return otherA;
    }

    @JsonProperty ( "other_a" )
    public void setOtherA( String otherA ) {
        this.otherA = otherA;
    }

    @JsonProperty ( "field_based_meeting_a" )
    public String getFieldBasedMeetingA() {
        return fieldBasedMeetingA;
    }

    @JsonProperty ( "field_based_meeting_a" )
    public void setFieldBasedMeetingA( String fieldBasedMeetingA ) {
        this.fieldBasedMeetingA = fieldBasedMeetingA;
    }

    @JsonProperty ( "monthly_data_sharing_a" )
    public String getMonthlyDataSharingA() {
        return monthlyDataSharingA;
    }

    @JsonProperty ( "monthly_data_sharing_a" )
    public void setMonthlyDataSharingA( String monthlyDataSharingA ) {
        this.monthlyDataSharingA = monthlyDataSharingA;
    }

    @JsonProperty ( "updated_at" )
    public String getUpdatedAt() {
        return updatedAt;
    }

    @JsonProperty ( "updated_at" )
    public void setUpdatedAt( String updatedAt ) {
        this.updatedAt = updatedAt;
    }

    @JsonProperty ( "joint_visits_a" )
    public String getJointVisitsA() {
        return jointVisitsA;
    }

    @JsonProperty ( "joint_visits_a" )
    public void setJointVisitsA( String jointVisitsA ) {
        this.jointVisitsA = jointVisitsA;
    }

    @JsonProperty ( "vhnd_meeting_a" )
    public String getVhndMeetingA() {
        return vhndMeetingA;
    }

    @JsonProperty ( "vhnd_meeting_a" )
    public void setVhndMeetingA( String vhndMeetingA ) {
        this.vhndMeetingA = vhndMeetingA;
    }

    @JsonProperty ( "case_study_t" )
    public String getCaseStudyT() {
        return caseStudyT;
    }

    @JsonProperty ( "case_study_t" )
    public void setCaseStudyT( String caseStudyT ) {
        this.caseStudyT = caseStudyT;
    }

    @JsonProperty ( "bcc_t" )
    public String getBccT() {
        return bccT;
    }

    @JsonProperty ( "bcc_t" )
    public void setBccT( String bccT ) {
        this.bccT = bccT;
    }

    @JsonProperty ( "monthly_meeting_a" )
    public String getMonthlyMeetingA() {
        return monthlyMeetingA;
    }

    @JsonProperty ( "monthly_meeting_a" )
    public void setMonthlyMeetingA( String monthlyMeetingA ) {
        this.monthlyMeetingA = monthlyMeetingA;
    }

    @JsonProperty ( "baseline_community_a" )
    public String getBaselineCommunityA() {
        return baselineCommunityA;
    }

    @JsonProperty ( "baseline_community_a" )
    public void setBaselineCommunityA( String baselineCommunityA ) {
        this.baselineCommunityA = baselineCommunityA;
    }

    @JsonProperty ( "field_based_meeting_t" )
    public String getFieldBasedMeetingT() {
        return fieldBasedMeetingT;
    }

    @JsonProperty ( "field_based_meeting_t" )
    public void setFieldBasedMeetingT( String fieldBasedMeetingT ) {
        this.fieldBasedMeetingT = fieldBasedMeetingT;
    }

    @JsonProperty ( "block_id" )
    public Integer getBlockId() {
        return blockId;
    }

    // Jackson calls this for block_id; a JSON number outside the int range fails binding because
    // the target is Integer.
    @JsonProperty ( "block_id" )
    public void setBlockId( Integer blockId ) {
        this.blockId = blockId;
    }
}
