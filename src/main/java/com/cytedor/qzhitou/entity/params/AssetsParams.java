/*
 * Write-only holder of the account number for an assets lookup.
 */
package com.cytedor.qzhitou.entity.params;

/**
 * 资产查询参数
 */
public class AssetsParams {
    private String accountNumber;

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }
}
