// Login page: fills in the stored user id and tells the page whether biometric sign-in is on.
(function () {
  var userId = document.querySelector('input[name="username"]');
  if (userId) {
    userId.value = '_USERID_';
    userId.dispatchEvent(new Event('input', { bubbles: true }));
  }
  window.lfg = window.lfg || {};
  window.lfg.mobile = window.lfg.mobile || {};
  window.lfg.mobile.cma = window.lfg.mobile.cma || {};
  window.lfg.mobile.cma.login = { enabled: _ENABLED_, type: '_TYPE_' };
})();
