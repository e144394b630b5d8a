/*
 * Holds per-account asset rows: a size count and a list of DataBean entries, each keyed by an
 * account number and splitting current and in-transit amounts into MM and NMM parts. Nothing is
 * summed or checked here.
 */
package com.cytedor.qzhitou.entity.bean;

import java.util.List;

/**
 * 按账户资产（货币市场账户、非货币市场账户资产）
 */
public class AssetsBean {
    /**
     * size is set on its own and is not tied to data.size(); data is null until setData is called.
     */
    private int size;
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public int getSize() {
        return size;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setSize(int size) {
        this.size = size;
    }

    /**
     * No combined figure is stored per row; any sum across the MM and NMM parts, for example 100.0
     * plus 50.0 giving 150.0, has to be computed by the reader.
     */
    public static class DataBean {
        private double intransitAssetsNMM;
        private double intransitAssetsMM;
        private double currentAmountNMM;
        /**
         * accountNumber is the only identifying field of a row, and nothing stops two rows from
         * sharing one.
         */
        private String accountNumber;
        private double currentAmountMM;

        public double getIntransitAssetsNMM() {
            return intransitAssetsNMM;
        }

        public double getIntransitAssetsMM() {
            return intransitAssetsMM;
        }

        public double getCurrentAmountNMM() {
            return currentAmountNMM;
        }

        public String getAccountNumber() {
            return accountNumber;
        }

        public double getCurrentAmountMM() {
            return currentAmountMM;
        }

        public void setIntransitAssetsNMM(double intransitAssetsNMM) {
            this.intransitAssetsNMM = intransitAssetsNMM;
        }

        public void setIntransitAssetsMM(double intransitAssetsMM) {
            this.intransitAssetsMM = intransitAssetsMM;
        }

        public void setCurrentAmountNMM(double currentAmountNMM) {
            this.currentAmountNMM = currentAmountNMM;
        }

        public void setAccountNumber(String accountNumber) {
            this.accountNumber = accountNumber;
        }

        public void setCurrentAmountMM(double currentAmountMM) {
            this.currentAmountMM = currentAmountMM;
        }
    }
}
