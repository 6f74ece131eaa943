package com.bridarel.knifehit.bounty.base.stat.retrofit.interceptor;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.io.InterruptedIOException;

/**
  请求失败时按间隔重发。
 */
public class RetryInterceptor implements Interceptor {

	/**
	 * Retries allowed after the first request. With the default 10, up to 11 requests go out in
	 * all.
	 */
	public int executionCount;
	/**
	 * Pause before each retry, in milliseconds, as passed to Thread.sleep. The default of 1 gives
	 * almost no gap.
	 */
	public long retryInterval;
	
	public static final class Builder {

        public int executionCount = 10;
        public long retryInterval = 1;

        public Builder() {}

        public Builder executionCount(int executionCount) {
            this.executionCount = executionCount;
            return this;
        }

        public Builder retryInterval(long retryInterval) {
            this.retryInterval = retryInterval;
            return this;
        }

        public RetryInterceptor build() {
            return new RetryInterceptor(this);
        }

    }

	public RetryInterceptor(Builder builder) {
		this.executionCount = builder.executionCount;
		this.retryInterval = builder.retryInterval;
	}

	public long getRetryInterval() {
		return retryInterval;
	}

	/**
	 * A null or non-2xx response is closed and retried. An IOException from proceed is not caught
	 * here and ends the call at once. The last response is returned even when it still failed.
	 */
	@Override
	public Response intercept(Chain chain) throws IOException {
		Request request = chain.request();
		Response response = chain.proceed(request);
		int retryNum = 0;
		while (response == null || !response.isSuccessful()) {
			if (retryNum++ >= executionCount)
				break;
			if (response != null)
				response.close();
			long sleepMillis = getRetryInterval();
			try {
				Thread.sleep(sleepMillis);
			} catch (InterruptedException e) {
				// Restores the interrupt flag so callers further up still see it.
				Thread.currentThread().interrupt();
				throw new InterruptedIOException();
			}
			response = chain.proceed(request);
		}
		return response;
	}

	private Response doRequest(Chain chain, Request request) {
		Response response = null;
		try {
			response = chain.proceed(request);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return response;
	}
}
