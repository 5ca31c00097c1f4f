/*
 * Gson model that mirrors the nested reply, value then data then earnings. Callers walk
 * getValue().getData().getEarnings(), and any level is null if its key is absent.
 */
package j2;

import java.util.List;

/**
 * Reply of GET Earnings/getArticleTotalEarning/{articleId}:
 * {"value":{"code":"success","data":{"earnings":[ArticleEarning]}}}.
 */
public class ArticleEarningResponse {
    private Value value;

    public Value getValue() {
        return value;
    }

    public static class Value {
        private String code;
        private Data data;

        public String getCode() {
            return code;
        }

        public Data getData() {
            return data;
        }
    }

    public static class Data {
        private List<ArticleEarning> earnings;

        public List<ArticleEarning> getEarnings() {
            return earnings;
        }
    }
}
