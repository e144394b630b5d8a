package com.cytedor.qzhitou.net.error;

import com.cytedor.qzhitou.entity.bean.BaseBean;
import com.google.gson.JsonParseException;

import java.io.IOException;

import retrofit2.HttpException;

/**
 * 把请求中的异常转换为统一的 ResponseThrowable
 */
public class ExceptionHandle {

    // 非服务器返回的错误码
    public static final int UNKNOWN = 1000;
    public static final int PARSE_ERROR = 1001;
    public static final int NETWORK_ERROR = 1002;
    public static final int HTTP_ERROR = 1003;

    public static ResponseThrowable handleException(Throwable e) {
        if (e instanceof ResponseThrowable) {
            return (ResponseThrowable) e;
        }
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            return new ResponseThrowable(e, "网络错误(" + httpException.code() + ")", HTTP_ERROR);
        }
        if (e instanceof JsonParseException || e instanceof IllegalStateException) {
            return new ResponseThrowable(e, "解析错误", PARSE_ERROR);
        }
        if (e instanceof IOException) {
            return new ResponseThrowable(e, "网络连接失败，请稍后重试", NETWORK_ERROR);
        }
        return new ResponseThrowable(e, "未知错误", UNKNOWN);
    }

    /**
     * 接口错误：code 为服务器的 ecode 或上面的本地错误码，errorData 为错误时返回的 data
     */
    public static class ResponseThrowable extends Exception {
        public int code;
        public String message;
        public Object errorData;

        public ResponseThrowable(Throwable cause, String message, int code) {
            super(message, cause);
            this.message = message;
            this.code = code;
        }

        public ResponseThrowable(String message, int code) {
            super(message);
            this.message = message;
            this.code = code;
        }

        public ResponseThrowable(BaseBean response) {
            this(response.getStatus().getMessage(), response.getStatus().getEcode());
            this.errorData = response.getData();
        }
    }
}
