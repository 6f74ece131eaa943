/*
 * Wraps three wallet calls on the user service: cash-out config, cash-out application and cash-out
 * history. Each method first serializes and DES-encrypts the device's Mobile data without campaign
 * fields. It then passes that string as the first argument and returns the service's Observable
 * unchanged, so subscription and threading are left to the caller.
 */
package app.account;

import com.bridarel.knifehit.bounty.base.stat.bean.ResponseDTO;
import com.bridarel.knifehit.bounty.base.user.IUserService;
import com.bridarel.knifehit.bounty.base.user.UserManager;
import com.bridarel.knifehit.bounty.base.user.bean.CashOutAccount;

import rx.Observable;

/**
 * 账户相关服务 - 封装用户钱包接口调用
 */
public class AccountService {

    public IUserService userService;

    /**
     * The nested holder creates INSTANCE when the holder class is first initialized, which
     * getInstance below triggers.
     */
    public static class AccountServiceHolder {
        public static final AccountService INSTANCE = new AccountService();

        public static AccountService getInstance() {
            return INSTANCE;
        }
    }

    public AccountService() {
        // The user service reference is captured once at construction and never refreshed
        // afterwards.
        userService = UserManager.getmUserService();
    }

    public static AccountService getInstance() {
        return AccountServiceHolder.getInstance();
    }

    /**
     * 获取提现配置
     */
    public Observable<ResponseDTO> getCashOutConfig() {
        String encryptedMobile = MobileInfo.getEncryptedMobileRaw();
        return userService.getCashOutConfigObs(encryptedMobile);
    }

    /**
     * 提交提现申请
     */
    public Observable<ResponseDTO> applyCashOut(CashOutAccount account) {
        String encryptedMobile = MobileInfo.getEncryptedMobileRaw();
        return userService.apply(encryptedMobile, account);
    }

    /**
     * 获取提现历史记录
     */
    public Observable<ResponseDTO> getCashHistory() {
        String encryptedMobile = MobileInfo.getEncryptedMobileRaw();
        return userService.cashHistory(encryptedMobile);
    }

}
