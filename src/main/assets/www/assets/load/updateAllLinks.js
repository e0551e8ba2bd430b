// Keeps links added to the page later marked too: the last pattern is applied again on changes.
(function (cma) {
  var updateLinks = cma.updateLinks;
  cma.updateLinks = function (pattern) {
    updateLinks(pattern);
    new MutationObserver(function () { updateLinks(pattern); })
      .observe(document.body, { childList: true, subtree: true });
  };
})(window.lfg.mobile.cma);
