package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree.summaries.epg.model;

import com.tortarix.vbu.mpeg.api.analysis.si.epg.ServiceEpg;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.ServiceId;

import java.util.Map;

/**
 * A variation of an EPG model that only allows a single ServiceEpg.
 * This is useful for performance when we know a tree node represents
 * a specific service.
 */
class SingleServiceEpgModel<ROW_ID extends Comparable<ROW_ID>> extends EpgModelImpl<ROW_ID> {

	/**
	 * New model using a specific row identifying source.
	 * 
	 * @param identifierSource the source for identifying model rows.
	 */
	public SingleServiceEpgModel(RowIdSource<ROW_ID> identifierSource) {
		super(identifierSource);
	}

	/**
	 * {@inheritDoc}
	 * 
	 * NOTE: this implementation will delete any rows from the model.
	 */
	
	@Override
	protected void removeRows(ServiceId service) {
		// Only the service this model holds clears the rows. Any other id is ignored.
		if (service.equals(getServiceId())) {
			removeAllChannels();
		}		
	}

	/**
	 * Gets the service for this model, or null if none has been specified.
	 * 
	 * @return a service in this model. This may return null if no service 
	 * has been assigned yet.
	 */
	ServiceId getServiceId() {
		synchronized (updateLock) {
			// addService keeps at most one entry, so the first key is the only service.
			return services.isEmpty() ? null : services.firstKey();
		}
	}
	
	/**
	 * {@inheritDoc}
	 * 
	 * NOTE: this implementation will delete the previous channel if this 
	 * model was already assigned a service EPG.
	 */
	
	@Override
	public boolean addService(ServiceEpg service) throws InterruptedException {
		synchronized (updateLock) {
			if (!services.isEmpty()) {
				Map.Entry<ServiceId, ServiceEpg> current = services.firstEntry();
				// Identity comparison. Re-adding the same instance returns false without
				// reloading, while a different instance, even an equal one, replaces the current
				// service.
				if (current.getValue() == service) {
					return false;
				} else {
					// The old service is removed before adding, so the model never holds two.
					removeService(current.getKey());
				}
			}
			return super.addService(service);
		}
		
	}
}
