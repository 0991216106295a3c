/*
 * Holds a token response; successful and resultHint stay as strings.
 */
package com.garteRex.task.domain.vo;

import lombok.Data;

/**
 * 鉴权得到密钥用，第三方
 */
@Data
public class TTokens {

    public String successful;
    public TResultValue resultValue;
    public String resultHint;

}
