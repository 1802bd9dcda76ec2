package com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree.summaries.epg;

import com.tortarix.vbu.mpeg.api.analysis.si.MPEGSI;
import com.tortarix.vbu.mpeg.api.analysis.si.SINode;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.Epg;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.EpgSubtable;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.ServiceEpg;
import com.tortarix.vbu.mpeg.api.analysis.si.epg.ServiceId;
import com.tortarix.vbu.mpeg.client.app.MpegSession;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree.summaries.epg.model.EpgModelImpl;
import com.tortarix.vbu.mpeg.ui.analyser.uicomponents.sitree.summaries.epg.model.RowIdSource;

import java.util.concurrent.Callable;

/**
 * {@link EpgSummaryView} implementation for  showing a single service EPG.
 */
public abstract class SingleServiceEpgView<ROW_ID_TYPE extends Comparable<ROW_ID_TYPE>> extends EpgSummaryView implements
        RowIdSource<ROW_ID_TYPE>
{

    /**
     * Create the view.
     * 
     * @param mpegSession the session (not <code>null</code>)
     */
    public SingleServiceEpgView(MpegSession mpegSession)
    {
        super(mpegSession);
    }

    /**
     * Construct the {@link EpgModelImpl}.
     * @return the model
     */
    @Override
    protected EpgModelImpl constructEpgModel()
    {
        // The view itself is passed as the RowIdSource, so getEpgRowIdentifier supplies the
        // model's row keys.
        return EpgModelImpl.singleServiceInstance(this);
    }

    /**
     * Get the callable that will populate the model.
     * 
     * @param mpegSi the mpeg si (not <code>null</code>)
     * @param epgModel the model (not <code>null</code>)
     * @param contextNode the node of interest (not <code>null</code>)
     * @return the {@link Callable}
     */
    @Override
    protected Callable<Boolean> getPopulator(final MPEGSI mpegSi, final EpgModelImpl epgModel, final SINode contextNode)
    {
        // The callable runs later with the captured arguments. It returns true only if a service
        // EPG was found and addService reported success.
        return new Callable<Boolean>()
        {
            /**
             * Populates the model.
             */
            @Override
            public Boolean call() throws Exception
            {
                // A subclass may return null here. The ID is passed to getServiceEpg as is.
                ServiceId serviceId = constructServiceId(contextNode);

                boolean modelPopulated = false;
                // Missing SI, no EPG for the ID code, or no service EPG each leave the result
                // false.
                if (mpegSi != null)
                {
                    Epg epg = mpegSi.getEpg(getEpgIdCode(contextNode));
                    ServiceEpg epgSvc = epg != null ? epg.getServiceEpg(serviceId) : null;
                    modelPopulated = epgSvc != null ? epgModel.addService(epgSvc) : false;
                }
                return modelPopulated;
            }
        };
    }

    /**
     * Construct the service ID for a given node.
     * 
     * @param serviceIdNode the service node (not <code>null</code>)
     * @return the {@link ServiceId}
     */
    protected abstract ServiceId constructServiceId(SINode serviceIdNode);

    /**
     * Subclasses choose the row key type. It must be Comparable to itself so rows can be ordered.
     */
    @Override
    public abstract ROW_ID_TYPE getEpgRowIdentifier(ServiceId service, EpgSubtable eitSubtable);

}
