/*
 * Reply of getAllPlotData, which AllPlotDataCallback pushes into its LiveData.
 */
package com.meldato.agristack.data.apimodel

class AllPlotDataResponse : BaseApiResponse()
