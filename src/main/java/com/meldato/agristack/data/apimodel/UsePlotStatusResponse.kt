/*
 * Reply of getUserPlotStatus, which UserPlotStatusCallback pushes into its LiveData.
 */
package com.meldato.agristack.data.apimodel

class UsePlotStatusResponse : BaseApiResponse()
