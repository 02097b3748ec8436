package com.tortalix.ghrffwrapper.data.models

/**
 * The model an attachment read names; the attachments come back as blobs.
 */
class CbMineMapAttachment : CbBaseModel()
