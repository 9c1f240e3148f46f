/*
 * Checks plain data classes directly, without Robolectric. It covers wallet-bill amount and time
 * formatting, upload prompts on factory progress cards, deposits by amount type, and the order
 * state name. It also covers bank-card masking, formatting and required-field checks, and fastjson
 * parsing of the bundled address asset. The default time zone is UTC during each test, so
 * epoch-millisecond strings format to fixed dates, and it is restored afterwards.
 */
package com.rendadex.zero.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSON;
import com.rendadex.zero.business.wallet.bean.BankCardListBean;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Rules held by data classes that the screens show or send. */
public class EntityRulesTest {
    /**
     * Holds the JVM default zone so restore can put it back for later tests.
     */
    private TimeZone saved;

    @Before
    public void utc() {
        saved = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
    }

    @After
    public void restore() {
        TimeZone.setDefault(saved);
    }

    @Test
    public void walletBillShowsSignedAmountAndDate() {
        // The final "-" is put in front of the amount, so 12.5 comes back as -12.50.
        WalletBillBean bill = new WalletBillBean(null, null, null, null, null, null, null, null, null,
                null, null, null, null, "-");
        bill.setReceivableAmount("12.5");
        // 86,400,000 ms is one day after the epoch, which formats in UTC as 1970-01-02 00:00:00.
        bill.setEffectiveStartTime("86400000");
        assertEquals("-12.50", bill.getReceivableAmount());
        assertEquals("1970-01-02 00:00:00", bill.getEffectiveStartTime());
        bill.setReceivableAmount(null);
        assertNull(bill.getReceivableAmount());
    }

    @Test
    public void factoryProgressCardsAskForMissingUploads() {
        // An empty picture list gives the upload prompt, and a non-empty one gives null. A time of
        // "0" shows as 1970-01-01 in UTC.
        FactoryProgressBean photos = new FactoryProgressBean("交车中", "0", Collections.<String>emptyList());
        assertEquals("上传交车图片", photos.getUploadBtnName());
        assertEquals("上传时间 1970-01-01", photos.getTimer());
        assertNull(new FactoryProgressBean("交车中", null, Collections.singletonList("a.png")).getUploadBtnName());

        // A card built from a title and a null audit shows the title as its prompt and has no
        // timer.
        FactoryProgressBean invoice = new FactoryProgressBean("上传发票", (FactoryOrderCarAudit) null);
        assertEquals("上传发票", invoice.getUploadBtnName());
        assertNull(invoice.getTimer());
    }

    @Test
    public void factoryCarDepositByAmountType() {
        FactoryCarDetailsBean car = new FactoryCarDetailsBean();
        car.setCount(500000.0);
        car.setAmountType("FIXED_VALUE");
        // FIXED_VALUE turns count 500000 into 5000.0 whatever the 300000 price; TOTAL_PERCENT
        // takes 10% of 300000, giving 30000; a null type gives 0.
        assertEquals(5000.0, car.getPayDeposit(300000.0), 0.001);
        car.setCount(10.0);
        car.setAmountType("TOTAL_PERCENT");
        assertEquals(30000.0, car.getPayDeposit(300000.0), 0.001);
        car.setAmountType(null);
        assertEquals(0.0, car.getPayDeposit(300000.0), 0.001);

        FactoryCarOrderDetail order = new FactoryCarOrderDetail();
        order.setState("PAYMENT_FINISH");
        assertEquals("进行中", order.getStateName());
    }

    @Test
    public void bankCardNumberMaskAndRequiredFields() {
        BankCardListBean card = new BankCardListBean();
        assertEquals("****  ****  ****  4321", card.getPrivateCardNo("6222020000004321"));
        // "123" is too short to mask and gives null.
        assertNull(card.getPrivateCardNo("123"));
        // Spaces are removed, then a space follows every four digits, including the last group.
        assertEquals("6222 0200 0000 4321 ", card.getFormatCardNo("6222 0200 00004321"));

        BankCardSmsParams sms = new BankCardSmsParams("13800000000", "张三", null, "6222020000004321",
                null, "", null, null, null);
        // Fields are checked in a fixed order and the first missing one's message is returned,
        // here the id number before the bank name. null means every required field is present.
        assertEquals("请输入持卡人身份证号码", sms.checkIsNullByRequiredParams());
        sms.setIdNo("110101199001010011");
        assertEquals("请输入银行名称", sms.checkIsNullByRequiredParams());
        sms.setBankName("工商银行");
        assertNull(sms.checkIsNullByRequiredParams());
    }

    @Test
    public void addressAssetParsesThreeLevels() throws Exception {
        // A relative path, resolved from the working directory the test runs in.
        String json = new String(Files.readAllBytes(Paths.get("src/main/assets/address.json")), StandardCharsets.UTF_8);
        List<AddressAllBean> provinces = JSON.parseArray(json, AddressAllBean.class);
        // The fourth province, 广东省, has as its second child city 440300, and that city's third
        // child is 南山区.
        AddressAllBean city = provinces.get(3).getChildren().get(1);
        assertEquals("广东省", provinces.get(3).getLabel());
        assertEquals("440300", city.getId());
        assertEquals("南山区", city.getChildren().get(2).getLabel());
    }
}
