package common.utils.model.news;

/**
 * App configuration from /api/config: hot-fix patch, chat WebSocket, authentication flag and activities.
 */
public class Config {
    private String hotfix_url;
    private String hotfix_rsa;
    private String ws_url;
    private String need_authenticate;
    private ActivitiesEntity huodong;

    public String getHotfix_url() {
        return hotfix_url;
    }

    public String getHotfix_rsa() {
        return hotfix_rsa;
    }

    public String getWs_url() {
        return ws_url;
    }

    public String getNeed_authenticate() {
        return need_authenticate;
    }

    public ActivitiesEntity getHuodong() {
        return huodong;
    }

    public static class ActivitiesEntity {
        private int open;
        private XuanfuEntity xuanfu;
        private ButtomEntity buttom;
        private PersonalEntity personal;

        public int getOpen() {
            return open;
        }

        public XuanfuEntity getXuanfu() {
            return xuanfu;
        }

        public ButtomEntity getButtom() {
            return buttom;
        }

        public PersonalEntity getPersonal() {
            return personal;
        }

        public static class XuanfuEntity {
            private int xf_open;
            private String xf_image;
            private String xf_url;

            public int getXf_open() {
                return xf_open;
            }

            public String getXf_image() {
                return xf_image;
            }

            public String getXf_url() {
                return xf_url;
            }
        }

        public static class ButtomEntity {
            private int bt_open;

            public int getBt_open() {
                return bt_open;
            }
        }

        public static class PersonalEntity {
            private int per_open;
            private String per_url;

            public int getPer_open() {
                return per_open;
            }

            public String getPer_url() {
                return per_url;
            }
        }
    }
}
