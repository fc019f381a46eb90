/*
 * Reply of getSegmentInfoData; carries only the inherited code and message.
 */
package com.meldato.agristack.data.apimodel

class SegmentDataResponse : BaseApiResponse()
