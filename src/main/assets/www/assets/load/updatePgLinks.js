window.lfg = window.lfg || {};
window.lfg.mobile = window.lfg.mobile || {};
window.lfg.mobile.cma = window.lfg.mobile.cma || {};
// Marks each link whose address matches the pattern to open in the browser (_cmatype=open).
window.lfg.mobile.cma.updateLinks = function (pattern) {
  var match = new RegExp(pattern, 'i');
  document.querySelectorAll('a[href]').forEach(function (link) {
    if (match.test(link.href) && link.href.indexOf('_cmatype=open') < 0) {
      link.href += (link.href.indexOf('?') < 0 ? '?' : '&') + '_cmatype=open';
    }
  });
};
