/*
 * Maps one callable service of a channel, stored in TBL_SERVICE. It records how to reach the
 * service (HTTP method, endpoint, WSDL url) and how to shape its payload (transform template and
 * type). It also holds the child rows that describe its fields, response states, key-value pairs
 * and trigger parts. It is the owning side of its link to CoreChannelEntity and the inverse side
 * of five one-to-many lists, each loaded lazily and cascading every operation from the service.
 * Setters are mixed: some return this for chaining, others return void.
 */
package com.valdetra.integrationcore.entity;

import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

@Entity
@Table(name = "TBL_SERVICE", schema = "BRMS_CORE")
public class CoreServiceEntity {

	/**
	 * Filled by the database on insert (IDENTITY), so it is null before persist.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "ID", nullable = false, unique = true)
	private Long id;

	/**
	 * Owning side of the channel link; the channel's service list only mirrors it, so set this
	 * field for CHANNEL_ID to be written.
	 */
	@ManyToOne
	@JoinColumn(name = "CHANNEL_ID")
	private CoreChannelEntity channel;

	@Basic
	@Column(name = "NAME")
	private String name;

	/**
	 * A plain string with no enum constraint in this mapping, so any value is stored as given.
	 */
	@Basic
	@Column(name = "FLAG")
	private String flag;

	@Basic
	@Column(name = "HTTP_METHOD")
	private String httpMethod;

	/**
	 * A raw byte that reads 0 until set; ServiceType declares codes 1 to 4, so 0 matches none of
	 * them.
	 */
	@Basic
	@Column(name = "SERVICE_TYPE")
	private byte serviceType;

	@Basic
	@Column(name = "ENDPOINT")
	private String endpoint;

	@Basic
	@Column
	private String title;

	/**
	 * The column name comes from the field name through the naming strategy, as for title and
	 * transformType.
	 */
	@Column
	private boolean trigger;

	@Basic
	@Column(name = "TRANSFORM_TEMPLATE")
	private String transform; //json transform template

	/**
	 * TransformType.getEnum accepts only the exact strings JSON and FORM_DATA and throws on
	 * anything else.
	 */
	@Column
	private String transformType; //json or formdata

	@Basic
	@Column(name = "WSDL_URL")
	private String wsdlUrl;


	/**
	 * Mapped by the action field of ActionFieldEntity, so that field must reference this service
	 * for the link to be saved.
	 */
	@OneToMany(cascade = CascadeType.ALL, fetch = FetchType.LAZY, mappedBy = "action")
	private List<ActionFieldEntity> actionFieldEntities;

	/**
	 * This list and the next are mapped by a coreServiceEntity field on their child class, which
	 * must point back here.
	 */
	@OneToMany(cascade = CascadeType.ALL, fetch = FetchType.LAZY, mappedBy = "coreServiceEntity")
	private List<RestResponseStateEntity> restResponseStateEntities;

	@OneToMany(cascade = CascadeType.ALL, fetch = FetchType.LAZY, mappedBy = "coreServiceEntity")
	private List<ServiceKeyValueEntity> serviceKeyValueEntities;

	/**
	 * Trigger ingredients and trigger fields are mapped by a trigger field on each child; like the
	 * other lists, they load lazily.
	 */
	@OneToMany(cascade = CascadeType.ALL, fetch = FetchType.LAZY, mappedBy = "trigger")
	private List<TriggerIngredientEntity> triggerIngredientEntities;

	@OneToMany(cascade = CascadeType.ALL, fetch = FetchType.LAZY, mappedBy = "trigger")
	private List<TriggerFieldEntity> triggerFieldEntities;

	public List<TriggerIngredientEntity> getTriggerIngredientEntities() {
		return triggerIngredientEntities;
	}

	public CoreServiceEntity setTriggerIngredientEntities(List<TriggerIngredientEntity> triggerIngredientEntities) {
		this.triggerIngredientEntities = triggerIngredientEntities;
		return this;
	}

	public List<TriggerFieldEntity> getTriggerFieldEntities() {
		return triggerFieldEntities;
	}

	public CoreServiceEntity setTriggerFieldEntities(List<TriggerFieldEntity> triggerFieldEntities) {
		this.triggerFieldEntities = triggerFieldEntities;
		return this;
	}

	public List<ServiceKeyValueEntity> getServiceKeyValueEntities() {
		return serviceKeyValueEntities;
	}

	public CoreServiceEntity setServiceKeyValueEntities(List<ServiceKeyValueEntity> serviceKeyValueEntities) {
		this.serviceKeyValueEntities = serviceKeyValueEntities;
		return this;
	}

	public List<RestResponseStateEntity> getRestResponseStateEntities() {
		return restResponseStateEntities;
	}

	public CoreServiceEntity setRestResponseStateEntities(List<RestResponseStateEntity> restResponseStateEntities) {
		this.restResponseStateEntities = restResponseStateEntities;
		return this;
	}

	public List<ActionFieldEntity> getActionFieldEntities() {
		return actionFieldEntities;
	}

	public CoreServiceEntity setActionFieldEntities(List<ActionFieldEntity> actionFieldEntities) {
		this.actionFieldEntities = actionFieldEntities;
		return this;
	}

	public String getTransformType() {
		return transformType;
	}

	public CoreServiceEntity setTransformType(String transformType) {
		this.transformType = transformType;
		return this;
	}

	public String getTransform() {
		return transform;
	}

	public CoreServiceEntity setTransform(String transform) {
		this.transform = transform;
		return this;
	}

	public String getTitle() {
		return title;
	}

	public CoreServiceEntity setTitle(String title) {
		this.title = title;
		return this;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public CoreChannelEntity getChannel() {
		return channel;
	}

	public void setChannel(CoreChannelEntity channel) {
		this.channel = channel;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getHttpMethod() {
		return httpMethod;
	}

	public void setHttpMethod(String httpMethod) {
		this.httpMethod = httpMethod;
	}

	public byte getServiceType() {
		return serviceType;
	}

	public void setServiceType(byte serviceType) {
		this.serviceType = serviceType;
	}

	public String getEndpoint() {
		return endpoint;
	}

	public void setEndpoint(String endpoint) {
		this.endpoint = endpoint;
	}

	public boolean isTrigger() {
		return trigger;
	}

	/**
	 * Returns this, so it can be chained, unlike the void setters such as setName.
	 */
	public CoreServiceEntity setTrigger(boolean trigger) {
		this.trigger = trigger;
		return this;
	}

	public String getWsdlUrl() {
		return wsdlUrl;
	}

	public void setWsdlUrl(String wsdlUrl) {
		this.wsdlUrl = wsdlUrl;
	}

}
