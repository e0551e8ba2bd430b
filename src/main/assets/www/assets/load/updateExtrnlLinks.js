window.lfg.mobile.cma.updateLinks('__PLACEHOLDER__');
