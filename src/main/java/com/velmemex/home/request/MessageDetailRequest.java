/*
 * Request body for both message detail calls. The base request carries the token, and this class
 * adds the message id and type, which the view model also uses to choose the endpoint.
 */
package com.velmemex.home.request;

import com.velmemex.base.base.BaseRequest;

/**
 * Request body for Message/GetMessageDetail and Message/CorrectionMessageDetail.
 */
public class MessageDetailRequest extends BaseRequest {

    private int MessageId;
    private int MessageType;

    public MessageDetailRequest(String token, int messageId, int messageType) {
        super(token);
        MessageId = messageId;
        MessageType = messageType;
    }
}
