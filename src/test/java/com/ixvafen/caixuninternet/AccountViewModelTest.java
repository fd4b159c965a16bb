/*
 * Exercises RegisterViewModel and LoginViewModel directly, without any screen. Each request's
 * result is read from the view model's LiveData through Backend.answer as a VmState.Success or
 * VmState.Error. The tests check that code, registration and login succeed, and that a wrong
 * password or SMS code gives the server's error message.
 */
package com.ixvafen.caixuninternet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixvafen.caixuninternet.model.LoginModel;
import com.ixvafen.caixuninternet.viewmodel.LoginViewModel;
import com.ixvafen.caixuninternet.viewmodel.RegisterViewModel;
import com.zensatra.base.state.VmState;
import com.zensatra.up.application.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Register and log in through the real view models, repositories and RxHttp against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountViewModelTest {

    @Before
    public void setUp() throws Exception {
        Backend.restart();
    }

    @Test
    public void applicationStarts() {
        // Robolectric starts the app's own application class, so the view models run with the
        // app's setup in place.
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
    }

    @Test
    public void registerThenLogIn() throws Exception {
        RegisterViewModel register = new RegisterViewModel();
        register.sendRegisterCode("13800000001");
        // The code is requested and answered before registering, so that Backend.smsCode has a
        // code for the number.
        assertTrue(Backend.answer(register.getRegisterCode()) instanceof VmState.Success);
        register.sendRegister("13800000001", Backend.smsCode("13800000001"), "abc123");
        assertTrue(Backend.answer(register.getRegisterModel()) instanceof VmState.Success);

        LoginViewModel login = new LoginViewModel();
        login.getLoginData("13800000001", "abc123");
        VmState<LoginModel> state = Backend.answer(login.getLoginModel());
        // The cast throws if login returned an Error, which fails the test.
        LoginModel model = ((VmState.Success<LoginModel>) state).getData();
        assertEquals("13800000001", model.getPhoneNum());
        assertTrue(model.getToken().length() > 0);
    }

    @Test
    public void wrongPasswordIsAnErrorWithTheServersMessage() throws Exception {
        RegisterViewModel register = new RegisterViewModel();
        register.sendRegisterCode("13800000002");
        // These answers are awaited without being checked, so the account exists before the
        // wrong-password login.
        Backend.answer(register.getRegisterCode());
        register.sendRegister("13800000002", Backend.smsCode("13800000002"), "abc123");
        Backend.answer(register.getRegisterModel());

        LoginViewModel login = new LoginViewModel();
        login.getLoginData("13800000002", "wrong1");
        VmState<LoginModel> state = Backend.answer(login.getLoginModel());
        assertEquals("账号或密码错误", ((VmState.Error) state).getError().getErrorMsg());
    }

    @Test
    public void wrongSmsCodeIsRefused() throws Exception {
        RegisterViewModel register = new RegisterViewModel();
        // No code was requested for this number, so "000000" must be refused.
        register.sendRegister("13800000003", "000000", "abc123");
        assertEquals("验证码错误", ((VmState.Error) Backend.answer(register.getRegisterModel())).getError().getErrorMsg());
    }
}
